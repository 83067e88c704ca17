package app.coroutine;

import f4.p_2;

import g4.q_2;

import x3.d_2;
import x3.f_2;

/**
 * Same two-step state machine as BlockContinuation. This one also passes completion to the
 * superclass and keeps it in a field.
 */
public final class ScopedBlockContinuation extends z3.c_2 {

    public final d_2 context;
    public final f_2 completion;
    public final p_2 block;
    public final Object receiver;
    public int label;

    public ScopedBlockContinuation(
        final d_2 context,
        final f_2 completion,
        final p_2 block,
        final Object receiver) {
        super(context, completion);
        this.context = context;
        this.completion = completion;
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object j(final Object result) {
        // Label 0 runs the block and label 1 returns the resumed result. A third call throws
        // instead of running the block again.
        switch (label) {
            case 0:
                // Label is set before the block runs, so a re-entry from inside the block cannot
                // start it twice.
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
