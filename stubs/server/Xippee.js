// Stand-in for the Xippee user script for Opera.
