package base;

/**
 * A screen told that the user leaves it by a back action (a pop, or a change of tab), before the
 * navigation happens.
 */
public interface BackActionListener {

    void onBackAction(BackAction action);
}
