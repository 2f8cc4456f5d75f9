package Deee9695Dee

data class StyleGroup(
   val interval: Int,
   val styles: List<Style>?
)
