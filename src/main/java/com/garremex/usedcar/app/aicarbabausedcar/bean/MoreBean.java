/*
 * Empty class with no fields or methods, and not Serializable.
 */
package com.garremex.usedcar.app.aicarbabausedcar.bean;

public class MoreBean {
}
