/*
 * Wrapper whose nullable list may also hold null lessons.
 */
package app.lesson

data class LessonList(
    val ylist: List<Lesson?>?
)
