// Stand-in for the game's advancement loader: data/<namespace>/advancement/<path>.json from the class path.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {

    /** Null when no file declares the id. */
    public AdvancementHolder get(Identifier id) {
        String file = "data/" + id.namespace() + "/advancement/" + id.path() + ".json";
        try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return null;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // The title must be a plain string here. The game reads it as a text component, so an
            // object title fails in this stub.
            return new AdvancementHolder(id, json.getAsJsonObject("display").get("title").getAsString(),
                    json.getAsJsonObject("criteria").keySet());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
