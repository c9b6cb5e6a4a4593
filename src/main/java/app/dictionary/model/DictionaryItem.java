/*
 * An immutable row: the adapter tags each row's button with one, and the id links it back to its
 * DictionaryEntry.
 */
package app.dictionary.model;

/**
 * A row of the list: the id of its entry and the word shown.
 */
public final class DictionaryItem {

    public final int id;

    public final String text;

    public DictionaryItem(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
