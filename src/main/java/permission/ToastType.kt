package permission

/** The kind a caller hands with a hidden message to `String.log` (logging), which does not read it. */
enum class ToastType {
    DEFAULT
}
