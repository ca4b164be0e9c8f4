/*
 * Declares a program entry point whose main method ignores its arguments and does nothing.
 */
package com.selderel.sample;

public class Sample {

    public static void main(String[] args) {
    }

}
