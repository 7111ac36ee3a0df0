// Stand-in for brigadier's dispatcher: walks a typed line through the registered literal/argument tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Nodes whose requirement the source fails are unknown to it. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandSyntaxException unknown = new CommandSyntaxException("Unknown or incomplete command: " + input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        // Splits on spaces only and takes the first fitting child in registration order, whereas
        // brigadier reads with a string reader and prefers a matching literal over arguments.
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S> next = null;
            CommandSyntaxException error = unknown;
            for (ArgumentBuilder<S> child : node.getChildren()) {
                if (next != null || !child.getRequirement().test(source)) continue;
                if (child.getType() == null) {
                    next = child.getName().equals(word) ? child : null;
                } else {
                    try {
                        arguments.put(child.getName(), child.getType().parse(word));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                }
            }
            if (next == null) throw error;
            node = next;
        }
        if (node.getCommand() == null) throw unknown;
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
