/*
 * Masks password text: getTransformation wraps the field's text in AsteriskSequence, which reports
 * the same length but answers '*' for every position, so the field shows as many stars as there
 * are characters.
 */
package com.au.solvevex.fragments.other;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Hides a password by showing one '*' for each character typed, instead of the platform's dots.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		return new AsteriskSequence(source);
	}

	private static class AsteriskSequence implements CharSequence {
		/**
		 * Held by reference and only asked for its length, so the real characters never leave the
		 * wrapper.
		 */
		private final CharSequence source;

		AsteriskSequence(CharSequence source) {
			this.source = source;
		}

		@Override
		public char charAt(int index) {
			return '*';
		}

		@Override
		public int length() {
			return source.length();
		}

		@Override
		public CharSequence subSequence(int start, int end) {
			// Wrapping the sub-sequence keeps any slice masked too.
			return new AsteriskSequence(source.subSequence(start, end));
		}

		@Override
		public String toString() {
			char[] stars = new char[length()];
			java.util.Arrays.fill(stars, '*');
			return new String(stars);
		}
	}
}
