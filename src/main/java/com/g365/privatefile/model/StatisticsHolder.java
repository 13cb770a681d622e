/*
 * Holds the single Statistics, built when getInstance first reads this class.
 */
package com.g365.privatefile.model;

class StatisticsHolder {
	static final Statistics instance = new Statistics();
}
