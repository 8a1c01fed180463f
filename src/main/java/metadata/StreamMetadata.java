/*
 * Metadata object that a StreamPeriod may carry.
 */
package metadata;

public class StreamMetadata {
}
