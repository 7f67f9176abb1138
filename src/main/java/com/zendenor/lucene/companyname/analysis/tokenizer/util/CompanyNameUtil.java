/*
 * Normalizes company names by mapping four full-width bracket characters to ASCII one char for
 * one, so length and offsets are unchanged, while null passes straight through.
 */
package com.zendenor.lucene.companyname.analysis.tokenizer.util;

public class CompanyNameUtil {
	// Replaces full-width brackets with their ASCII counterparts
	public static String formatCompanyName(String companyName) {
		if (companyName == null) {
			return null;
		}
		// replaceAll takes a regular expression, and none of these four characters is special
		// there, so each one is matched literally.
		companyName = companyName.replaceAll("（", "(");
		companyName = companyName.replaceAll("）", ")");
		companyName = companyName.replaceAll("【", "[");
		companyName = companyName.replaceAll("】", "]");
		return companyName;
	}
}
