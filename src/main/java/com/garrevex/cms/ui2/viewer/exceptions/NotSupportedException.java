package com.garrevex.cms.ui2.viewer.exceptions;

/**
 * Thrown by a viewer that cannot display the content it is given.
 */
public class NotSupportedException extends Exception {
}
