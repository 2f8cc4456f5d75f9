package app.qa.db

import androidx.room.Dao
import androidx.room.Query

@Dao // Interface de acesso à tabela question_answer
interface QuestionAnswerDao {
    // Obtém as entidades com o id informado
    @Query("SELECT * FROM question_answer WHERE id=:id")
    fun getById(id: Int): List<QuestionAnswer>
}
