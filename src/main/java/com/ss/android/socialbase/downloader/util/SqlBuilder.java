/*
 * Static helpers that assemble statement text in a StringBuilder. The build methods start from a
 * table name or a decoded prefix, then chain the append helpers, each of which returns the same
 * builder. List helpers put a comma between items but none after the last.
 */
package com.ss.android.socialbase.downloader.util;

import app.ads.core.StringDecoder;
import app.ads.core.StringBuilderUtils;

public class SqlBuilder {
	public static String buildInsert(String tableName, String source, String[] columns) {
		final StringBuilder sb = new StringBuilder(tableName);
		sb.append('\"').append(source).append('\"').append(StringDecoder.decode(""));
		appendQuotedList(sb, columns).append(StringDecoder.decode(""));
		// Appends one slot per column, so the number of placeholders matches the quoted column
		// list; columns must be non-null.
		appendPlaceholders(sb, columns.length).append(')');
		return sb.toString();
	}

	/**
	 * For N = 3, iterations 0 and 1 append the decoded text and iteration 2 appends a bare '?'. An
	 * N of 0 or less appends nothing.
	 */
	public static StringBuilder appendPlaceholders(StringBuilder sb, int N) {
		for (int i = 0; i < N; i++) {
			if (i < N - 1) {
				sb.append(StringDecoder.decode(""));
			} else {
				sb.append('?');
			}
		}
		return sb;
	}

	public static StringBuilder appendQuoted(StringBuilder sb, String col) {
		return sb.append('\"').append(col).append('\"');
	}

	public static StringBuilder appendKeyValue(StringBuilder sb, String col, String value) {
		return sb.append(col).append(StringDecoder.decode("")).append(value).append('\"');
	}

	public static StringBuilder appendKeyValues(StringBuilder sb, String col, String[] conds) {
		// Each entry is col, decoded text, value, closing quote, then more decoded text. An empty
		// array appends nothing, and a null array throws NullPointerException.
		for (int i = 0; i < conds.length; i++) {
			appendKeyValue(sb, col, conds[i]).append(StringDecoder.decode(""));
			if (i < conds.length - 1) {
				sb.append(',');
			}
		}
		return sb;
	}

	public static StringBuilder appendQuotedList(StringBuilder sb, String[] columns) {
		final int N = columns.length;
		for (int i = 0; i < N; i++) {
			sb.append('\"').append(columns[i]).append('\"');
			if (i < N - 1) {
				sb.append(',');
			}
		}
		return sb;
	}

	public static StringBuilder appendColumns(StringBuilder sb, String[] columns) {
		for (int i = 0; i < columns.length; i++) {
			// Each column is quoted and followed by decoded text, with a comma between entries.
			appendQuoted(sb, columns[i]).append(StringDecoder.decode(""));
			if (i < columns.length - 1) {
				sb.append(',');
			}
		}
		return sb;
	}

	public static String buildUpdate(String tableName, String[] columns, String[] conditions) {
		final StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
		// Concatenating with empty strings leaves tableName unchanged; a null tableName becomes
		// "null".
		sb.append("" + tableName + "").append(StringDecoder.decode(""));
		appendColumns(sb, columns);
		// Conditions are added only for a non-null, non-empty array, and every condition uses the
		// table name as its key.
		if (conditions != null && conditions.length > 0) {
			sb.append(StringDecoder.decode(""));
			appendKeyValues(sb, "" + tableName + "", conditions);
		}
		return sb.toString();
	}

	public static String buildSelect(String columnTableNames, String[] columns, String[] conditions) {
		final String quotedName = "" + columnTableNames + "";
		final StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
		StringBuilderUtils.append(sb, quotedName, "");
		appendColumns(sb, columns);
		if (conditions != null && conditions.length > 0) {
			sb.append(StringDecoder.decode(""));
			appendKeyValues(sb, quotedName, conditions);
		}
		return sb.toString();
	}

	public static String buildQuery(String columnTableNames, String[] conditions) {
		final String quotedName = "" + columnTableNames + "";
		// Unlike buildSelect, no column list is written: only the prefix, the name and any
		// conditions.
		final StringBuilder sb = new StringBuilder(StringDecoder.decode("")).append(quotedName);
		if (conditions != null && conditions.length > 0) {
			sb.append(StringDecoder.decode(""));
			appendKeyValues(sb, quotedName, conditions);
		}
		return sb.toString();
	}

}
