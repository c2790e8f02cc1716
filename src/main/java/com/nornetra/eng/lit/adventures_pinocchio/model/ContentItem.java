package com.nornetra.eng.lit.adventures_pinocchio.model;

/** One row of Study_DB. */
public class ContentItem {
}
