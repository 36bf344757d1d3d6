package com.garrevex.cms.ui2.viewer.toolbar;

/**
 * Marks a viewer that the CMS's shared toolbar serves; the Viewer*Support interfaces that the
 * viewer also implements tell which areas of the toolbar it fills.
 */
public interface ToolbarSupport {
}
