/*
 * Turns an opcode into one call of a_3.b with the cast current state, the state to move to and an
 * effect object. The event argument is never read.
 */
package app.timer3

// Each opcode is one transition of the view state machine: (current state, target state, side effect).
private class StateTransitionHandler(
    private val owner: a9.a_2.c_2.a_3,
    private val opcode: Int,
) {
    operator fun invoke(state: Any, event: Any): Any = when (opcode) {
        // Each cast throws ClassCastException if the state has another type, so an opcode fits
        // only its own source state. Opcodes 0, 3, 6 and 10 pass state itself as the target.
        0 -> a9.a_2.c_2.a_3.b(state as ResetState, state, ResetEffect)
        1 -> a9.a_2.c_2.a_3.b(state as PrimaryBranchState, DefaultState, DefaultEffect)
        2 -> a9.a_2.c_2.a_3.b(state as PrimaryBranchState, ResetState, ResetEffect)
        3 -> a9.a_2.c_2.a_3.b(state as PrimaryBranchState, state, PrimaryBranchEffect)
        4 -> a9.a_2.c_2.a_3.b(state as SecondaryBranchState, ResetState, ResetEffect)
        5 -> a9.a_2.c_2.a_3.b(state as SecondaryBranchState, DefaultState, DefaultEffect)
        6 -> a9.a_2.c_2.a_3.b(state as SecondaryBranchState, state, SecondaryBranchEffect)
        7 -> a9.a_2.c_2.a_3.b(state as DefaultState, PrimaryBranchState, PrimaryBranchEffect)
        8 -> a9.a_2.c_2.a_3.b(state as DefaultState, ResetState, ResetEffect)
        9 -> a9.a_2.c_2.a_3.b(state as DefaultState, SecondaryBranchState, SecondaryBranchEffect)
        10 -> a9.a_2.c_2.a_3.b(state as DefaultState, state, DefaultEffect)
        else -> a9.a_2.c_2.a_3.b(state as ResetState, DefaultState, DefaultEffect)
    }
}
