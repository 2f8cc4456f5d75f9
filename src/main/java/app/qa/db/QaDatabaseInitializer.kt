package app.qa.db

import android.content.Context
import androidx.room.Room
import app.assets.AssetReader
import app.provider.AppContextProvider
import app.text2.StringDecoder
import com.b.w.mobile.ui.qa.db.QADatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

object QaDatabaseInitializer : Callable<InputStream> {
    lateinit var dao: QuestionAnswerDao

    fun initialize(context: Context) {
        val database = Room.databaseBuilder(
            context,
            QADatabase::class.java,
            StringDecoder.decode("", ""),
        ).createFromInputStream(this).build()

        val qaDatabase = database as QADatabase

        dao = qaDatabase.qaDao // Atribui o QuestionAnswerDao do banco
    }

    override fun call(): InputStream =
        // Fornece o conteúdo do banco pré-empacotado a partir de um asset
        ByteArrayInputStream(
            AssetReader.readBytes( // Lê o asset
                context = AppContextProvider.ContextHolder.factory.getContext(), // Adquire o contexto
                name = StringDecoder.decode("", "")
            )
        )

}
