/*
 * Opens the hidden snake game from the main menu's logo and steers it one tick at a time. Each
 * step advances the looper by exactly SnakeFragment.STEP_MS, so each call moves the snake one
 * cell. Food is placed by hand through the fragment's food field. The snake deque, head first with
 * each cell an x,y pair, is read to check position, growth and that movement stops after game
 * over.
 */
package com.galdavio.forcelte;

import static com.galdavio.forcelte.AppUnderTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnakeTest {

    private static void step() {
        idle(SnakeFragment.STEP_MS);
    }

    private static String head(SnakeFragment snake) {
        // The head is the deque's first entry, written as x,y.
        return snake.snake.peekFirst()[0] + "," + snake.snake.peekFirst()[1];
    }

    /** The screen's opening fade moves the clock on; a restart makes the timer count from now. */
    private static SnakeFragment play(MainActivity activity) {
        idle(500);
        activity.findViewById(R.id.snake_restart).performClick();
        return (SnakeFragment) screen(activity);
    }

    @Test
    public void fiveTapsOnTheLogoOpenASnakeThatMovesTurnsGrowsAndEnds() {
        MainActivity activity = start();
        View logo = activity.findViewById(R.id.logo_snake);
        // Four taps leave the menu in place, and the fifth opens the game.
        for (int i = 0; i < 4; i++) logo.performClick();
        idle(100);
        assertTrue(screen(activity) instanceof MainMenuFragment);
        logo.performClick();
        SnakeFragment snake = play(activity);
        TextView score = activity.findViewById(R.id.snake_score);
        assertEquals("Score: 0", score.getText().toString());

        // Food is placed far from the path, so the first steps only move the snake.
        snake.food = new int[]{0, 0};
        step();
        assertEquals("9,8", head(snake)); // one cell right per tick
        activity.findViewById(R.id.snake_up).performClick();
        step();
        assertEquals("9,7", head(snake));
        activity.findViewById(R.id.snake_down).performClick(); // back onto its neck: ignored
        // Food two cells above the head at 9,7: eating it at 9,5 grows the snake from 3 cells to 4
        // and scores 1.
        snake.food = new int[]{9, 5};
        step();
        step();
        assertEquals("9,5", head(snake));
        assertEquals(4, snake.snake.size());
        assertEquals("Score: 1", score.getText().toString());

        snake.food = new int[]{15, 15};
        activity.findViewById(R.id.snake_left).performClick();
        for (int i = 0; i < 10; i++) step(); // through x = 0 into the wall
        assertEquals("Game over. Score: 1", score.getText().toString());
        // From 9,5 nine left steps reach 0,5 and the tenth hits the wall. One more tick leaves the
        // head where it stopped.
        step();
        assertEquals("0,5", head(snake)); // the timer has stopped

        activity.findViewById(R.id.snake_restart).performClick();
        assertEquals("Score: 0", score.getText().toString());
        // Restart resets the score and sets the length back to 3 cells.
        assertEquals(3, snake.snake.size());
    }
}
