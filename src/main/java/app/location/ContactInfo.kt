package app.location

data class ContactInfo(
    val name: String,
    val address: String,
    val phoneNum: String,
    var collect: Boolean
) {
    // Two contacts are equal when name, address and phone number match; the collect flag is ignored.
    override fun equals(other: Any?): Boolean =
        other is ContactInfo &&
            other.name == name &&
            other.address == address &&
            other.phoneNum == phoneNum
}
