// Stands for PageIndicatorView's AnimationType (com.rd), which no registry serves: the called constants.
package com.rd.animation.type;

public enum AnimationType {
    SCALE, SCALE_DOWN, FILL
}
