/*
 * Holds a given locale alongside a formatting locale. The formatting locale comes from the
 * application's current configuration when the app instance exists, and from the JVM default
 * otherwise. getInstance lazily builds one shared helper from Locale.getDefault() and keeps
 * returning it, so that instance does not reflect later locale changes.
 */
package app.format.locale;

import android.content.Context;

import com.zenrolio.foundation.android.BaseApplication;

import java.util.Locale;

public final class LocaleHelper {
	public static final NumberFormatSymbols DEFAULT_SYMBOLS;
	public final Locale locale;
	public static LocaleHelper currentInstance;

	public final Locale formattingLocale;

	static {
		// Uses '.' for decimals, ',' for grouping and U+2212 as minus. The three-argument
		// constructor leaves groupingUsed false.
		DEFAULT_SYMBOLS = new NumberFormatSymbols('.', ',', '\u2212');
	}

	public LocaleHelper(Locale locale) {
		String language;
		String country;
		this.locale = locale;
		language = locale.getLanguage();
		country = locale.getCountry();
		if (language.equalsIgnoreCase("es")) {
			if (country == null || country.length() == 0 || country.toLowerCase().matches("cu|do|gt|hn|mx|ni|pa|pe|pr|sv|us")) {
				new Locale("en", "us");
			}
		} else if (language.equalsIgnoreCase("pt")) {
			if (country.toLowerCase().matches("ao|cv|gw|mo|mz|st|tl")) {
				new Locale("pt", "pt");
			}
		} else if ((DEFAULT_SYMBOLS.groupingUsed && language.equalsIgnoreCase("ar")) || language.equalsIgnoreCase("fa")) {
			new Locale("ar", "ma");
		}
		Context context = BaseApplication.getInstance();
		Locale formattingLocale;
		if (context != null) {
			// Index 0 of the configuration's locale list is the user's highest-priority locale.
			formattingLocale = context.getResources().getConfiguration().getLocales().get(0);
		} else {
			formattingLocale = Locale.getDefault();
		}
		this.formattingLocale = formattingLocale;
	}

	public static LocaleHelper getInstance() {
		if (currentInstance == null) {
			currentInstance = new LocaleHelper(Locale.getDefault());
		}
		return currentInstance;
	}
}
