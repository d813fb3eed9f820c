// Stand-in for CrystalRangeSeekbar: a two-thumb range bar drawn and dragged by this class.
package com.crystal.crystalrangeseekbar.interfaces;

/** Called while a thumb moves (and when apply() sets new values). */
public interface OnRangeSeekbarChangeListener {

    void valueChanged(Number minValue, Number maxValue);
}
