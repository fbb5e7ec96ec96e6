package com.qualcomm.qti.gaiaclient.core.upgrade.data;

/**
 * Stand-in (Qualcomm GAIA client core): which upload chunk size a publication gives: the largest
 * the link allows, the default one, or the one in use.
 */
public enum ChunkSizeType {
    AVAILABLE, DEFAULT, SET
}
