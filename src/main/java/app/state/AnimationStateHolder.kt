package app.state

/** The album list's animation state, as the list sets it when it is created (0: none running). */
class AnimationStateHolder(@JvmField var state: Int)
