/*
 * Both the list and each of its elements may be null.
 */
package app.player

class TrackList(var tracks: List<Track?>?)
