/*
 * Stand-in for the POSPrinter SDK's AlgorithmType (not served by Maven Central): how a bitmap is
 * turned into black and white dots, by a fixed threshold or by error-diffusion dithering.
 */
package net.posprinter.model;

public enum AlgorithmType {
    Threshold,
    Dithering
}
