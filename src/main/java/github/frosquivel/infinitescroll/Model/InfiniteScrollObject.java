package github.frosquivel.infinitescroll.Model;
public class InfiniteScrollObject {}
