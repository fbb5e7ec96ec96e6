// Stand-in for ChunkSizeType of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

/**
 * Stand-in (Qualcomm GAIA client core): which upload chunk size a publication gives: the largest
 * the link allows, the default one, or the one in use.
 */
public enum ChunkSizeType {
    AVAILABLE, DEFAULT, SET
}
