/*
 * A plain Gson target: fields are filled from JSON keys of the same name, and a missing key leaves
 * null or 0.
 */
package app.dictionary.model;

/**
 * One entry of res/raw/data.json: its id and its word in each of the five languages.
 */
public final class DictionaryEntry {

    public int id;

    public String sk;

    public String cs;

    public String en;

    public String hu;

    public String pl;
}
