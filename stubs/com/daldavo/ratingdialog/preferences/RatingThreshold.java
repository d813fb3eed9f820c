// Stand-in for the AwesomeAppRating dialog library (com.daldavo.ratingdialog): showNow() hands on to Google Play's
// in-app review flow.
package com.daldavo.ratingdialog.preferences;

/** The lowest number of stars that sends the user on to the store. */
public enum RatingThreshold {
    FOUR
}
