package com.velrirel.params;

/**
 * What the game asks to translate.
 */
public class VelriRelTranslateParams {
}
