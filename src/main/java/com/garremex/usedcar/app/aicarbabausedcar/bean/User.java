/*
 * Serializable class with no fields or methods, so it holds no state.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

import java.io.Serializable;

public class User implements Serializable {
}
