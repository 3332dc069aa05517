package app.chat2

/**
 * The chat list's view types: direction (to = sent by me, from = received) and message kind.
 */
enum class MsgType(val value: Int) {
    to_text(1),
    from_text(2),
    to_image(3),
    from_image(4),
    to_file(5),
    from_file(6),
    to_tips(7),
    from_tips(8),
    to_undef(9),
    from_undef(10)
}
