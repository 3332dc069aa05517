/*
 * Defines a contract for handling a prefixed command with arguments and an output writer, and
 * exposes one shared handler holder.
 */
package commands

import java.io.PrintWriter

// Handler for commands
interface CommandHandler { 

    fun handle(prefix: String, writer: PrintWriter, args: Array<String>): Boolean 

    class HandlerHolder private constructor() { 

        private var handler: CommandHandler? = null 

        companion object { 

            /**
             * The private constructor leaves this as the only holder.
             */
            val instance = HandlerHolder()
        }

        fun getHandler(): CommandHandler? = handler
    }

    companion object {
 
        val holder = HandlerHolder.instance
    }
}
