/*
 * Push message actions; HOME is the fallback, and DEBUG asks for a preference report.
 */
package com.lantarix;

public enum FCMAction {
    HOME, PLAY_STORE, DEBUG, TOPIC, MORE
}
