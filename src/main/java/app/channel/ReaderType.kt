/*
 * Tags for each channel source, which getChannelFor matches to pick a reader.
 */
package app.channel

sealed class ReaderType {
    object StoredType : ReaderType()
    object TurboType : ReaderType()
    object ApkType : ReaderType()
}
