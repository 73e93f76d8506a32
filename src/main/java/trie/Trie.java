/*
 * Character trie that stores a value at the node ending each inserted word; words sharing a prefix
 * share nodes, so inserting ab then ac makes one a node at depth 1 with b and c children at depth
 * 2.
 */
package trie;

/** @noinspection unused*/
public final class Trie {
    public final TrieNode root = new TrieNode(' ');

    public final void insert(String word, String value) {
        // Null or empty words are ignored; inserting an existing word only replaces its value.
        if (word != null && word.length() >= 1) {
            TrieNode currentNode = this.root;
            char[] chars = word.toCharArray();

            for (int i = 0; i < chars.length; ++i) {
                char key = chars[i];
                TrieNode nextNode = (TrieNode) currentNode.children.get(key);
                if (nextNode == null) {
                    char nodeChar = chars[i];
                    nextNode = new TrieNode(nodeChar);
                    nextNode.depth = currentNode.depth + 1;
                    currentNode.children.put(nodeChar, nextNode);
                }

                currentNode = nextNode;
            }

            currentNode.terminal = true;
            currentNode.value = value;
        }
    }
}
