/*
 * Two constants with no fields. Declaration order gives HIGH_QUALITY ordinal 0 and LOW_QUALITY
 * ordinal 1.
 */
package com.tornevo.core.model;

/** Which of a lecture's two download links a size label belongs to: link 1 or link 2. */
public enum VideoDownloadQuality {
    HIGH_QUALITY,
    LOW_QUALITY
}
