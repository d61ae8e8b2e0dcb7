package com.valdalix.facade.base.parameters;

/**
 * Small working replacement of the maker's facade-base ProjectParameters, which no registry serves:
 * the project.* settings, published at start by ProjectStartupListener.
 */
public class ProjectParameters {
    public static String domain;
}
