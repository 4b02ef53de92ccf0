/* Stand-in for the billing SDK's native library megjb, which CmgameApplication loads: empty, built by gcc in the build. */
void megjb_stub(void) {}
