/*
 * Checks the card rules of the four modes directly on Game objects, with no view involved. Each
 * test builds a game from a fixed-seed deal and then overwrites the piles it needs through lay, so
 * the asserts depend on the cards laid, not on the shuffle. Moves travel as a CardGroup inside a
 * CardStack, the way a drag would carry them. drop, dealFromStock and undoAll then change the
 * piles. GameScreenTest reuses the static helpers.
 */
package app.prinenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    static Card card(int suit, int rank) {
        return new Card(suit, rank);
    }

    /** Empties pile and lays cards on it, the deepest faceDown of them face down. */
    static void lay(Pile pile, int faceDown, Card... cards) {
        // Clears every card first so leftovers from the deal never mix in; for example lay(column,
        // 1, a, b, c) leaves a face down and b, c face up, with c on top.
        pile.removeTop(pile.cardCount);
        pile.faceDownCount = faceDown;
        for (Card card : cards)
            pile.addCard(card);
    }

    /** Suit suit's cards from the ace up to rank top. */
    static Card[] suit(int suit, int top) {
        // Rank r goes to index r - 1, so the ace lies deepest once laid; suit(0, 9) gives nine
        // cards, ace to nine.
        Card cards[] = new Card[top];
        for (int rank = 1; rank <= top; rank++)
            cards[rank - 1] = card(suit, rank);
        return cards;
    }

    /**
     * The seed of 1 makes every run deal the same cards, so tests that keep part of the deal are
     * repeatable.
     */
    private static Game game(String mode) {
        Game game = new Game(mode);
        game.layout(700, 1000);
        game.deal(new Random(1));
        return game;
    }

    @Test
    public void tableauTakesAndLetsGoByTheRulesOfEachMode() {
        Game solitaire = game("solitaire");
        TableauPile column = solitaire.tableau[0];
        lay(column, 0);
        assertFalse(column.canPlace(card(1, 12)));
        assertTrue(column.canPlace(card(1, 13)));
        // The face-up 10, 9, 8 alternate suit parity (0, 1, 2), so a 7 of suit 3 fits but a 7 of
        // suit 0 does not, nor does a 6; the asserts treat suits of equal parity as one colour.
        lay(column, 1, card(2, 5), card(0, 10), card(1, 9), card(2, 8));
        assertTrue(column.canPlace(card(3, 7)));
        assertFalse(column.canPlace(card(0, 7)));
        assertFalse(column.canPlace(card(1, 6)));
        // All three face-up cards form the alternating run, so all three drag; next, a 9 of suit 2
        // on a 10 of suit 0 breaks parity, leaving only the top card draggable.
        assertEquals(3, column.getDraggableCount());
        lay(column, 0, card(0, 10), card(2, 9));
        assertEquals(1, column.getDraggableCount());

        TableauPile spiderColumn = game("spider").tableau[0];
        lay(spiderColumn, 0);
        // Spider: an empty column takes any rank, and a card fits on one rank higher whatever its
        // suit, but only the same-suit 9, 8 on top drag together, giving 2, not 3.
        assertTrue(spiderColumn.canPlace(card(0, 4)));
        lay(spiderColumn, 0, card(1, 10), card(0, 9), card(0, 8));
        assertTrue(spiderColumn.canPlace(card(1, 7)));
        assertEquals(2, spiderColumn.getDraggableCount());

        Game freeCell = game("freecell");
        TableauPile cellColumn = freeCell.tableau[0];
        lay(cellColumn, 0, card(0, 10), card(1, 9), card(2, 8), card(3, 7));
        assertEquals(4, cellColumn.getDraggableCount());
        lay(freeCell.cells[0], 0, card(0, 1));
        lay(freeCell.cells[1], 0, card(0, 2));
        lay(freeCell.cells[2], 0, card(0, 3));
        // With three of the four cells filled, getLevel gives 1 and the draggable count drops from
        // 4 to 2, so popCards takes only the 8 and the 7.
        assertEquals(1, freeCell.getLevel());
        assertEquals(2, cellColumn.getDraggableCount());
        assertArrayEquals(new Card[] {cellColumn.cards[2], cellColumn.cards[3]}, cellColumn.popCards());
        assertTrue(cellColumn.canPlace(card(2, 8)));
        assertFalse(cellColumn.canPlace(card(3, 8)));

        TableauPile thievesColumn = game("fortythieves").tableau[0];
        // Forty Thieves: even a same-suit 10, 9 run drags only its top card, and a card must match
        // the suit of the card it lands on, so an 8 of suit 2 is refused.
        lay(thievesColumn, 0, card(0, 10), card(0, 9));
        assertEquals(1, thievesColumn.getDraggableCount());
        assertTrue(thievesColumn.canPlace(card(0, 8)));
        assertFalse(thievesColumn.canPlace(card(2, 8)));
    }

    @Test
    public void foundationsAndFreeCellsTakeSingleCards() {
        Game game = game("freecell");
        Pile foundation = game.foundations[0];
        Pile cell = game.cells[0];
        lay(foundation, 0);
        lay(cell, 0);
        // An empty foundation takes only an ace; after that, only the next rank of the same suit
        // fits.
        assertFalse(foundation.canPlace(card(0, 2)));
        assertTrue(foundation.canPlace(card(0, 1)));
        lay(foundation, 0, card(0, 1));
        assertTrue(foundation.canPlace(card(0, 2)));
        assertFalse(foundation.canPlace(card(1, 2)));
        assertFalse(foundation.canPlace(card(0, 3)));
        assertTrue(cell.canPlace(card(2, 7)));
        lay(cell, 0, card(2, 7));
        assertFalse(cell.canPlace(card(1, 6)));
        assertEquals(1, cell.getDraggableCount());

        CardStack stack = new CardStack();
        lay(game.cells[1], 0);
        // Two cards are dropped over the centre of an empty cell and are still refused, so the
        // refusal comes from the group, not the position.
        stack.addCardGroup(new CardGroup(game.tableau[0], game.tableau[0].removeTop(2)),
                game.cells[1].posX + Card.cardWidth / 2, game.cells[1].posY + Card.cardHeight / 2);
        assertFalse(game.cells[1].tryDropOn(stack, 0));
    }

    @Test
    public void stockDealsByTheRulesOfEachMode() {
        Game solitaire = game("solitaire");
        // Two face-down cards lie with rank 2 on top; each deal turns the top one onto the waste,
        // so rank 2 goes first and rank 1 ends at index 1.
        lay(solitaire.stock, 2, card(0, 1), card(0, 2));
        solitaire.dealFromStock();
        solitaire.dealFromStock();
        assertEquals(0, solitaire.stock.cardCount);
        assertEquals(2, solitaire.waste.getFaceUpCount());
        assertEquals(1, solitaire.waste.cards[1].getRank());
        // Dealing from an empty stock turns the waste back into it, face down again, with rank 2
        // back on top.
        solitaire.dealFromStock();
        assertEquals(0, solitaire.waste.cardCount);
        assertEquals(2, solitaire.stock.faceDownCount);
        assertEquals(2, solitaire.stock.cards[1].getRank());

        Game thieves = game("fortythieves");
        lay(thieves.stock, 0);
        lay(thieves.waste, 0, card(0, 1));
        thieves.dealFromStock();
        assertEquals(1, thieves.waste.cardCount);

        Game spider = game("spider");
        // A Spider deal takes ten cards, 50 down to 40, and lays one face up on each column, so
        // column 0 goes from 6 to 7 cards; a stock of nine, one short, is not dealt.
        spider.dealFromStock();
        assertEquals(40, spider.stock.cardCount);
        assertEquals(7, spider.tableau[0].cardCount);
        assertEquals(2, spider.tableau[0].getFaceUpCount());
        lay(spider.stock, 9, suit(0, 9));
        spider.dealFromStock();
        assertEquals(9, spider.stock.cardCount);
    }

    @Test
    public void spiderRunLeavesForAFoundationAndComesBack() {
        Game spider = game("spider");
        TableauPile column = spider.tableau[0];
        Card run[] = suit(1, 13);
        Card kingToTwo[] = new Card[13];
        kingToTwo[0] = card(0, 5);
        for (int i = 1; i < 13; i++)
            kingToTwo[i] = run[13 - i];
        lay(column, 1, kingToTwo);
        lay(spider.tableau[1], 0, run[0]);
        CardStack stack = new CardStack();
        stack.addCardGroup(new CardGroup(spider.tableau[1], spider.tableau[1].popCards()), 0, 0);
        // The drop sends the completed king-to-ace run to foundation 0 and turns the face-down 5
        // over; undoAll must reverse the run's removal, the flip and the ace's move.
        spider.drop(stack, column);
        assertEquals(1, column.cardCount);
        assertEquals(1, column.getFaceUpCount());
        assertEquals(13, spider.foundations[0].cardCount);
        spider.undoAll();
        assertEquals(13, column.cardCount);
        assertEquals(1, column.faceDownCount);
        assertEquals(1, spider.tableau[1].cardCount);
        assertEquals(0, spider.foundations[0].cardCount);
    }

    @Test
    public void takingEveryMoveBackRestoresTheDeal() {
        Game game = game("solitaire");
        lay(game.tableau[1], 1, game.tableau[1].cards[0], card(2, 13));
        lay(game.tableau[0], 0);
        // The snapshot comes after these edits, so undoAll must restore this layout, not the raw
        // deal.
        String deal = snapshot(game);
        CardStack stack = new CardStack();
        stack.addCardGroup(new CardGroup(game.tableau[1], game.tableau[1].popCards()), 0, 0);
        game.drop(stack, game.tableau[0]);
        assertEquals(1, game.tableau[1].getFaceUpCount());
        // Thirty deals exceed the 24-card stock, so the waste is turned back at least once, and
        // that must be undone too.
        for (int i = 0; i < 30; i++)
            game.dealFromStock();
        game.undoAll();
        assertEquals(deal, snapshot(game));
    }

    /**
     * Records each pile's face-down count and each card's suit and rank in pile order, so equal
     * strings mean equal layouts.
     */
    private static String snapshot(Game game) {
        StringBuilder text = new StringBuilder();
        for (Pile pile : game.piles) {
            text.append(pile.faceDownCount).append(':');
            for (Card card : pile.getCards())
                text.append(card.getSuit()).append('/').append(card.getRank()).append(' ');
            text.append('\n');
        }
        return text.toString();
    }

    @Test
    public void eachModeIsWonByItsLastMove() {
        for (String mode : new String[] {"solitaire", "spider", "freecell", "fortythieves"}) {
            Game game = game(mode);
            for (Pile pile : game.piles)
                lay(pile, 0);
            for (int i = 1; i < game.foundations.length; i++)
                lay(game.foundations[i], 0, suit(i % 4, 13));
            CardStack stack = new CardStack();
            if (mode.equals("spider")) {
                Card kingToTwo[] = new Card[12];
                for (int i = 0; i < 12; i++)
                    kingToTwo[i] = card(0, 13 - i);
                lay(game.tableau[0], 0, kingToTwo);
                lay(game.tableau[1], 0, card(0, 1));
                stack.addCardGroup(new CardGroup(game.tableau[1], game.tableau[1].popCards()), 0, 0);
                game.drop(stack, game.tableau[0]);
            } else {
                lay(game.foundations[0], 0, suit(0, 12));
                lay(game.tableau[0], 0, card(0, 13));
                Pile target = game.foundations[0];
                stack.addCardGroup(new CardGroup(game.tableau[0], game.tableau[0].popCards()),
                        target.posX + Card.cardWidth / 2, target.posY + Card.cardHeight / 2);
                // tryDropOn accepts the king, yet the game is not won until drop carries the move
                // out.
                assertTrue(mode, target.tryDropOn(stack, 0));
                assertFalse(mode, game.isWon());
                game.drop(stack, target);
            }
            assertTrue(mode, game.isWon());
        }
    }
}
