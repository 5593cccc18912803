/*
 * Models a tableau pile whose cards fan downward: face-down cards sit in a narrow strip and
 * face-up cards follow at a step that shrinks to fit the height it is given. Changes to the card
 * count, a card or the available height re-run recalculateSpacing and re-lay out cards through
 * setPosition and layoutCard. canPlace compares an incoming card with the top card, while
 * getDraggableCount walks up from the top to find how many linked face-up cards move together,
 * which popCards then removes.
 */
package app.prinenex;

import android.graphics.Canvas;

import nao.prinenex.helper.ScreenSize;
import nao.prinenex.helper.UiUtils;

class TableauPile extends Pile {
    /**
     * Static, so all tableau piles share it; constructing any pile on a large screen raises it to
     * 4 dp for every pile.
     */
    protected static int cardSpacing = UiUtils.dpToPx(2);
    /**
     * When true, face-down cards stack at one position and reserve only a single spacing strip.
     */
    protected boolean compact;
    protected int stepY;
    ScreenSize settings = ScreenSize.getInstance();
    /**
     * Height the fanned pile may occupy; one card height until setAvailableHeight is called.
     */
    protected int availableHeight;

    public TableauPile() {
        if (ScreenSize.getInstance().isLargeScreen()) {
            cardSpacing = UiUtils.dpToPx(4);
        }
        setMaxDrag(1);
        setMinDrag(1);
        setMovable(false);
        setEmptyImage(1);
        setDragRule(1);
        setSuitRule(1);
        setSequenceRule(1);
        this.stepY = getDefaultSpacing();
        this.compact = false;
        this.availableHeight = Card.cardHeight;
    }

    protected int getDefaultSpacing() {
        return Card.cardHeight / 3;
    }

    // Shrinks the step between face-up cards so the pile fits into the available height.
    private void recalculateSpacing() {
        // With fewer than two cards or fewer than two face-up cards there is no gap to shrink, so
        // the default step is restored.
        if (this.cardCount < 2 || this.cardCount - this.faceDownCount < 2) {
            this.stepY = getDefaultSpacing();
            this.compact = false;
            return;
        }
        // Splits the height left after the face-down strip and one full card among the face-up
        // gaps; e.g. height 1000, card height 200, spacing 4, 3 face-down of 8 cards gives
        // (1000-12-200)/4 = 197, then capped at the default 66.
        int newStepY = (((this.availableHeight - (this.faceDownCount * cardSpacing)) - Card.cardHeight) / ((this.cardCount - this.faceDownCount) - 1));
        // A step below 7 pixels with more than one face-down card switches to compact mode
        // instead.
        if (newStepY >= 7 || this.faceDownCount <= 1) {
            this.compact = false;
            if (newStepY > getDefaultSpacing()) {
                newStepY = getDefaultSpacing();
            }
        } else {
            this.compact = true;
            // Compact mode reserves one spacing strip only; e.g. height 300, 3 face-down of 20
            // cards: the first formula gives 88/16 = 5, this one 96/16 = 6.
            newStepY = ((this.availableHeight - cardSpacing) - Card.cardHeight) / ((this.cardCount - this.faceDownCount) - 1);
        }
        if (newStepY != this.stepY) {
            this.stepY = newStepY;
            setPosition(this.posX, this.posY);
        }
    }

    public void onCountChanged(int count) {
        super.onCountChanged(count);
        recalculateSpacing();
        // Lays out again even when the step is unchanged, so added or removed cards get their
        // positions.
        setPosition(this.posX, this.posY);
    }

    public void onCardChanged(Card card) {
        super.onCardChanged(card);
        recalculateSpacing();
        if (this.notifyMode == 1) {
            this.game.notifyChanged(2, this);
        }
    }

    public void draw(CardRenderer renderer, Canvas canvas) {
        int i;
        if (this.cardCount == 0) {
            renderer.drawEmpty(canvas, this.posX, this.posY, this.emptyImage);
            return;
        }
        // Mode 1 shows every face, 2 every back, 3 backs for the face-down prefix and fronts after
        // it, 4 only the top card face up; other modes draw nothing.
        switch (this.spreadMode) {
            case 1:
                for (i = 0; i < this.cardCount; i++) {
                    renderer.drawFront(canvas, this.cards[i]);
                }
                return;
            case 2:
                for (i = 0; i < this.cardCount; i++) {
                    renderer.drawBack(canvas, this.cards[i]);
                }
                return;
            case 3:
                for (i = 0; i < this.cardCount; i++) {
                    if (i < this.faceDownCount) {
                        renderer.drawBack(canvas, this.cards[i]);
                    } else {
                        renderer.drawFront(canvas, this.cards[i]);
                    }
                }
                return;
            case 4:
                for (i = 0; i < this.cardCount; i++) {
                    if (i < this.cardCount - 1) {
                        renderer.drawBack(canvas, this.cards[i]);
                    } else {
                        renderer.drawFront(canvas, this.cards[i]);
                    }
                }
                return;
            default:
                return;
        }
    }

    public boolean isAlternatingColor(int index1, int index2) {
        Card card1 = this.cards[index1];
        Card card2 = this.cards[index2];
        int suit1 = card1.getSuit();
        int suit2 = card2.getSuit();
        // True when one suit is 0 or 2 and the other is 1 or 3, in either order.
        return ((suit1 == 0 || suit1 == 2) && (suit2 == 3 || suit2 == 1)) || ((suit1 == 3 || suit1 == 1) && (suit2 == 0 || suit2 == 2));
    }

    public boolean canBuildOn(int index1, int index2, boolean allowWrap) {
        Card card1 = this.cards[index1];
        Card card2 = this.cards[index2];
        int rank1 = card1.getRank();
        int rank2 = card2.getRank();
        // True when the card at index1 is one rank above the card at index2; with allowWrap a 1
        // also counts as following a 13.
        return rank2 + 1 == rank1 || (allowWrap && rank2 == 13 && rank1 == 1);
    }

    public boolean tryDropOn(CardStack stack, int allowWrap) {
        if (this.dropMode == 1) {
            return false;
        }
        Card baseCard = stack.getFirstCard();
        // Tests the centre of the stack's first card against the pile, then checks that card
        // against the current top card.
        if (hitTest(baseCard.getX() + (Card.cardWidth / 2), baseCard.getY() + (Card.cardHeight / 2), allowWrap) && canPlace(baseCard)) {
            return true;
        }
        return false;
    }

    public void setAvailableHeight(int availableHeight) {
        this.availableHeight = availableHeight;
        recalculateSpacing();
        setPosition(this.posX, this.posY);
    }

    public boolean isSameSuit(int index1, int index2) {
        return this.cards[index1].getSuit() == this.cards[index2].getSuit();
    }

    public boolean isDifferentSuit(int index1, int index2) {
        return this.cards[index1].getSuit() != this.cards[index2].getSuit();
    }

    public boolean canPlace(Card card) {
        boolean result = true;
        if (this.placeRule == 1) {
            return true;
        }
        Card bottomCard;
        if (this.cardCount > 0) {
            bottomCard = this.cards[this.cardCount - 1];
        } else {
            bottomCard = null;
        }
        // On an empty pile only emptyRule 2 restricts placement, to rank 13; other empty rules
        // accept any card.
        if (bottomCard == null) {
            switch (this.emptyRule) {
                case 2:
                    if (card.getRank() != 13) {
                        result = false;
                        break;
                    }
                    break;
            }
            return result;
        }
        int cardRank = card.getRank();
        int cardSuit = card.getSuit();
        int bottomRank = bottomCard.getRank();
        int bottomSuit = bottomCard.getSuit();
        // Rule 2 needs ranks one apart either way, 3 the card one above the top card, 4 one below;
        // other codes skip the rank check.
        switch (this.placeRule) {
            case 2:
                if (Math.abs(bottomRank - cardRank) != 1) {
                    return false;
                }
                break;
            case 3:
                if (cardRank - bottomRank != 1) {
                    return false;
                }
                break;
            case 4:
                if (bottomRank - cardRank != 1) {
                    return false;
                }
                break;
        }
        // Rule 2 needs suit numbers an odd distance apart, 3 any different suit, 4 suits exactly 2
        // apart, 5 the same suit; other codes accept.
        switch (this.suitRule) {
            case 2:
                if (Math.abs(bottomSuit - cardSuit) % 2 == 0) {
                    return false;
                }
                return true;
            case 3:
                if (bottomSuit == cardSuit) {
                    result = false;
                    break;
                }
                break;
            case 4:
                if (Math.abs(bottomSuit - cardSuit) != 2) {
                    return false;
                }
                return true;
            case 5:
                if (bottomSuit != cardSuit) {
                    return false;
                }
                return true;
        }
        return result;
    }

    public boolean canDragAt(float x, float y) {
        return isOver(x, y) && getDraggableCount() > 0;
    }

    protected void layoutCard(int index) {
        // Face-down cards either stack at the origin in compact mode or step down by cardSpacing
        // each.
        if (index < this.faceDownCount) {
            if (this.compact) {
                this.cards[index].setPosition(this.posX, this.posY);
                return;
            } else {
                this.cards[index].setPosition(this.posX, this.posY + (cardSpacing * index));
                return;
            }
        }
        // Face-up cards start below the face-down strip (a single spacing when compact), then step
        // by stepY; e.g. 3 face-down, spacing 4, step 66 puts index 4 at posY + 12 + 66.
        this.cards[index].setPosition(this.posX, ((this.compact ? cardSpacing : this.faceDownCount * cardSpacing) + (int) this.posY) + ((index - this.faceDownCount) * this.stepY));
    }

    public boolean canTouchAt(float x, float y) {
        return canDragAt(x, y);
    }

    public int getDraggableCount() {
        int i;
        int up = getFaceUpCount();
        if (up == 0 || this.limitMode == 1) {
            return 0;
        }
        // Walks up from the top card, counting cards while each adjacent pair passes both the drag
        // and sequence rules; i counts cards, so one good link yields 2.
        if (up > 1) {
            int bottom = this.cardCount - 1;
            i = 1;
            while (true) {
                boolean dragOk;
                boolean sequenceOk;
                // Drag rule 3 needs the upper card one rank above the lower, 4 the reverse, 2
                // either order; other codes allow any ranks.
                switch (this.dragRule) {
                    case 1:
                        dragOk = true;
                        break;
                    case 2:
                        dragOk = canBuildOn(bottom, bottom - 1, this.allowWrap) || canBuildOn(bottom - 1, bottom, this.allowWrap);
                        break;
                    case 3:
                        dragOk = canBuildOn(bottom - 1, bottom, this.allowWrap);
                        break;
                    case 4:
                        dragOk = canBuildOn(bottom, bottom - 1, this.allowWrap);
                        break;
                    default:
                        dragOk = true;
                        break;
                }
                switch (this.sequenceRule) {
                    case 1:
                        sequenceOk = true;
                        break;
                    case 2:
                        sequenceOk = isAlternatingColor(bottom - 1, bottom);
                        break;
                    case 3:
                        sequenceOk = isDifferentSuit(bottom - 1, bottom);
                        break;
                    case 4:
                        sequenceOk = !isAlternatingColor(bottom - 1, bottom);
                        break;
                    case 5:
                        sequenceOk = isSameSuit(bottom - 1, bottom);
                        break;
                    default:
                        sequenceOk = true;
                        break;
                }
                boolean linked = dragOk && sequenceOk;
                if (linked) {
                    i++;
                }
                bottom--;
                // Stops at the first broken link or once every face-up card is counted; e.g. 6
                // cards, 3 face-up, two good links give i = 3, stopping at bottom 3.
                if (!linked || this.cardCount - bottom >= up) {
                    break;
                }
            }
        } else {
            i = 1;
        }
        // Mode 2 caps the count at 1 and mode 5 at the game level plus one.
        switch (this.limitMode) {
            case 1:
                return 0;
            case 2:
                return Math.min(1, i);
            case 5:
                return Math.min(this.game.getLevel() + 1, i);
            default:
                return i;
        }
    }

    public float getNextCardY() {
        // The next card goes one step below the top card, or at the pile origin when the pile is
        // empty.
        return this.cardCount == 0 ? this.posY : this.cards[this.cardCount - 1].getY() + this.stepY;
    }

    public Card[] popCards() {
        int count = getDraggableCount();
        Card[] cards = new Card[count];
        // Fills the array from the end, so cards[0] is the deepest removed card and pile order is
        // kept.
        for (int i = count - 1; i >= 0; i--) {
            cards[i] = removeTop();
        }
        return cards;
    }

    public Card removeTop() {
        Card card = super.removeTop();
        // Removing a card can change the face-up count, so the step is recomputed.
        recalculateSpacing();
        return card;
    }
}
