package github.frosquivel.infinitescroll.Model;
public class InfiniteScrollBuilder { public InfiniteScrollBuilder(android.app.Activity a){} public InfiniteScrollObject build(){return new InfiniteScrollObject();} }
