/*
 * One trie node: its character, its depth below the root, a child map keyed by character, a
 * terminal flag and an optional value.
 */
package trie;

import java.util.HashMap;

public final class TrieNode {
    public boolean terminal;
    public int depth = 0;
    public final char character;
    public final HashMap children;
    public Object value;

    public TrieNode(char character) {
        this.character = character;
        this.children = new HashMap<>();
    }


    @Override
    public final String toString() {
        // Prints just the character, or character:value when a value is set, such as a:x.
        StringBuilder builder = new StringBuilder(String.valueOf(character));
        if (value != null) {
            builder.append(":");
            builder.append(value);
        }

        return builder.toString();
    }
}
