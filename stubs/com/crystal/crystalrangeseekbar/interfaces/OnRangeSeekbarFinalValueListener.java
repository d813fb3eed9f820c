// Stand-in for CrystalRangeSeekbar: a two-thumb range bar drawn and dragged by this class.
package com.crystal.crystalrangeseekbar.interfaces;

/** Called when the finger leaves a thumb. */
public interface OnRangeSeekbarFinalValueListener {

    void finalValue(Number minValue, Number maxValue);
}
