// Stand-in for the AwesomeAppRating dialog library (com.daldavo.ratingdialog): showNow() asks the user for a rating.
package com.daldavo.ratingdialog.preferences;

/** The lowest number of stars that sends the user on to the store. */
public enum RatingThreshold {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE
}
