package app.coroutine;

import f4.p_2;

import g4.q_2;

import x3.d_2;

import z3.g_2;

/**
 * A single-use state machine whose label field counts how far j has run.
 */
public final class BlockContinuation extends g_2 {

    public final d_2 context;
    public final p_2 block;
    public final Object receiver;
    public int label;

    public BlockContinuation(
        final d_2 context,
        final p_2 block,
        final Object receiver) {
        super(context);
        this.context = context;
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object j(Object result) {
        // Label 0 runs the block and label 1 hands back the result it is resumed with. Any further
        // call throws.
        switch (label) {
            case 0:
                // Label is advanced before the block runs, so a re-entrant call takes the next
                // branch.
                label = 1;
                c.a_2.s0(result);
                q_2.a(block);
                return block.g(receiver, this);
            case 1:
                label = 2;
                c.a_2.s0(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed".toString());
        }
    }
}
