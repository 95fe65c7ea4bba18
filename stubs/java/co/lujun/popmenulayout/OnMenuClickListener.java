// Stand-in for the PopMenuLayout library's click callback; an unused level is -1.
package co.lujun.popmenulayout;

public interface OnMenuClickListener {
    void onMenuClick(int level1Index, int level2Index, int level3Index);
}
