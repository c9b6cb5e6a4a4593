/*
 * A single-method contract; MainActivity answers with the default locale's language code.
 */
package app.config;

/**
 * Gives the language in which the list shows its words when none is picked.
 */
public interface LanguageConfig {

    String languageCode();
}
